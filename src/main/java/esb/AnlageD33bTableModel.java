/*
 * Read-only table listing all subjects of the selected student: rows 0 to 3 hold LK1, LK2, A3 and
 * A4, then the remaining subjects, and a final totals row. Any row for which getFachAt finds no
 * subject is shown as the totals row. The four course columns are wrapped in HTML: italic for
 * required courses, bold for deficits, and parentheses for courses not counted. istEingebracht,
 * istPflicht and istDefizit expose the same three flags per cell.
 */
package esb;

import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.table.DefaultTableModel;

public class AnlageD33bTableModel extends DefaultTableModel
{
   public static final long serialVersionUID = 0L;

   private AnlageD33bJFrame aGUI;
   public AnlageD33bTableModel(AnlageD33bJFrame aGUI)
   {
      super();
      this.aGUI = aGUI;
   }
   public void setaGUI(AnlageD33bJFrame aGUI)
   {
      this.aGUI = aGUI;
   }
   protected Schufcler getSchüler()
   {
      if (aGUI != null)
         return aGUI.getSelectedSchüler();
      else
         return null;
   }
   @Override
   public int getColumnCount()
   {
      return 11;
   }

   @Override
   public int getRowCount()
   {
      // With no student selected, the table has one row, and its cells come from
      // getSummenzeileValueAt as empty strings.
      if (aGUI == null || aGUI.getSelectedSchüler() == null) return 1;
      // One row is added for the totals line after the subjects.
      return aGUI.getSelectedSchüler().alleFächer().size() +  1;
   }
   
   public boolean istEingebracht(int row, int col)
   {
      Fach fach = getFachAt(row);
      if (fach == null) return false; 
      
      switch(col)
      {
         // Columns 2 to 5 (12.1 to 13.2) map to course index 0 to 3; the other columns have no
         // course and give false.
         case 2: return fach.istKursEingebracht(0);
         case 3: return fach.istKursEingebracht(1);
         case 4: return fach.istKursEingebracht(2);
         case 5: return fach.istKursEingebracht(3);
         default: return false;
      }
   }
   
   public boolean istPflicht(int row, int col)
   {
      Fach fach = getFachAt(row);
      if (fach == null) return false; 
      
      switch(col)
      {
         case 2: return fach.istKursPflicht(0);
         case 3: return fach.istKursPflicht(1);
         case 4: return fach.istKursPflicht(2);
         case 5: return fach.istKursPflicht(3);
         default: return false;
      }
   }
   
   public boolean istDefizit(int row, int col)
   {
      Fach fach = getFachAt(row);
      if (fach == null) return false; 
      
      switch(col)
      {
         case 2: return fach.istKursDefizit(0);
         case 3: return fach.istKursDefizit(1);
         case 4: return fach.istKursDefizit(2);
         case 5: return fach.istKursDefizit(3);
         default: return false;
      }
   }
   
   protected Fach getFachAt(int row)
   {
      Fach fach = null;
      Schufcler aSchüler = getSchüler();
      if (aSchüler != null)
      { 
         // Rows follow a fixed order, and rows from 4 index the remaining subjects. For example,
         // row 6 gives getÜbrigeFächer().get(2), and a row past the list gives null.
         if (row == 0)
            fach = aSchüler.getLk1();
         else if (row == 1)
            fach = aSchüler.getLk2();
         else if (row == 2)
            fach = aSchüler.getA3();
         else if (row == 3)
            fach = aSchüler.getA4();
         else
         {
            int index = row - 4;
            if (index >= 0 && 
                aSchüler.getÜbrigeFächer().size() > index)
            {
               fach = aSchüler.getÜbrigeFächer().get(index);
            }
         }
      }
      return fach;
   }
   
   /**
    * The totals row puts labels in columns 4, 5 and 7, the GK total under the GK column and the LK
    * total under the LK zweifach column.
    */
   public Object getSummenzeileValueAt(int col)
   {
      Schufcler aSchüler = getSchüler(); 
      if (aSchüler == null) return "";
      
      switch(col)
      {
         case 0: return "";
         case 1: return "";
         case 2: return "";
         case 3: return "";
         case 4: return "<html><b>Summe:</b></html>";
         case 5: return "<html><b>GK</b></html>";
         case 6: return "<html><b>"+aSchüler.getGesamtPunkteGk()+"</b></html>";
         case 7: return "<html><b>LK</b></html>";
         case 8: return "<html><b>"+aSchüler.getGesamtPunkteLk()+"</b></html>";
         default: return "";
      }
   }
   
   public Object getValueAt(int row, int col)
   {
      // The German locale gives a decimal comma, so 11.5 is shown as "11,5".
      NumberFormat numberFormat =NumberFormat.getNumberInstance(Locale.GERMAN);

      Fach fach = getFachAt(row);
      if (fach == null)
         return getSummenzeileValueAt(col);

      switch(col)
      {
         // Only rows 0 to 3 get an exam label; the remaining subjects show an empty string here.
         case 0: 
         {
            String text = "";
            if (row == 0) text = "LK1";
            else if (row == 1) text = "LK2";
            else if (row == 2) text = "AB3";
            else if (row == 3) text = "AB4";
            return text;
         }
         case 1: return fach.getBezeichnung();
         case 2:
         case 3:
         case 4:
         case 5: 
            // Markup nests in a fixed order: a required, deficit, uncounted course with points "4"
            // becomes "<html>(<b><i>4</i></b>)</html>". Empty points get no parentheses but are
            // still wrapped in html tags.
            String text = fach.getKursPunkte(col-2);
            if (fach.istKursPflicht(col-2))
               text = "<i>"+text+"</i>"; 
            if (fach.istKursDefizit(col-2))
               text = "<b>"+text+"</b>"; 
            if (!text.equals("") && !fach.istKursEingebracht(col-2))
               text = "("+text+")";
            text = "<html>"+text+"</html>";
            return text;
         case 6: 
            // Rows from 2 on count as GK and show their sum here. Rows 0 and 1 (the LKs) instead
            // use columns 7 and 8, where column 8 doubles the sum, so 40 becomes 80. A sum of 0 is
            // shown as empty.
            if (row > 1)
            {
               int wert = fach.getSumme();
               if (wert == 0) return ""; else return wert+"";
            }
            else return "";
         case 7: 
            if (row > 1) return ""; else
            {
               int wert = fach.getSumme();
               if (wert == 0) return ""; else return wert+"";
            }
         case 8: 
            if (row > 1) return ""; else
            {
               int wert = fach.getSumme()*2;
               if (wert == 0) return ""; else return wert+"";
            }
         case 9:
         {
            float value = fach.getDurchschnittEingebrachte();
            // An average of exactly 0 is shown as empty, like a subject without points.
            if (value == 0)
               return "";
            else
               return numberFormat.format(value);
         }
         case 10:
         {
            float value = fach.getDurchschnittAlle();
            if (value == 0)
               return "";
            else
               return numberFormat.format(value);
         }
         default: return "";
      }
   }
   
   @Override
   public Class getColumnClass(int c)
   {
      // The class is taken from row 0's current value on each call. With no student selected, that
      // is the totals row's empty string.
      return getValueAt(0, c).getClass();
   }

   @Override
   public boolean isCellEditable(int row, int column)
   {
      return false;
   }
   
   @Override
   public String getColumnName(int col)
   {
      switch(col)
      {
         // HTML lets the header break onto two lines.
         case 0: return "<html>Abitur-<br/>fach</html>";
         case 1: return "Fach";
         case 2: return "12.1";
         case 3: return "12.2";
         case 4: return "13.1";
         case 5: return "13.2";
         case 6: return "GK";
         case 7: return "<html>LK<br/>einfach</html>";
         case 8: return "<html>LK<br/>zweifach</html>";
         case 9: return "<html>&#216;<br/>eingebr.</html>";
         case 10: return "<html>&#216;<br/>gesamt</html>";
         default: return "";
      }
   }
   
}
