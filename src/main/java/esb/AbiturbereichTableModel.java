/*
 * Table model with a fixed 4 by 6 grid, showing one Prufcfung per row for the student selected in
 * the GUI, with every value returned as text. Only exam points (column 2, all rows) and oral
 * points (column 3, rows 0 to 2) can be edited. Edits are passed as strings to the Prufcfung
 * setters. istPflicht and istFreiwillig feed the colouring in AbiturbereichCellRenderer.
 */
package esb;

import javax.swing.table.DefaultTableModel;

public class AbiturbereichTableModel extends DefaultTableModel
{
   public static final long serialVersionUID = 0L;
   
   /**
    * May be null; then getSchüler returns null and every cell shows an empty string.
    */
   private AbiRechnerGUI aGUI;
   public AbiturbereichTableModel(AbiRechnerGUI aGUI)
   {
      super();
      this.aGUI = aGUI;
   }
   public void setaGUI(AbiRechnerGUI aGUI)
   {
      this.aGUI = aGUI;
   }
   public Class getColumnClass(int c)
   {
      return String.class;
   }
   protected Prufcfung getPrüfungAt(int row)
   {
      Prufcfung prüfung = null;
      Schufcler aSchüler = getSchüler();
      // The row < 4 check matches getRowCount, so rows outside the grid give null instead of being
      // passed to getPrüfung.
      if (aSchüler != null && row < 4)
         prüfung = aSchüler.getPrüfung(row);
      return prüfung;
   }
   public int getColumnCount()
   {
      return 6;
   }

   public int getRowCount()
   {
      return 4;
   }
   
   public String getColumnName(int col)
   {
      switch(col)
      {
         case 0: return "Fach";
         case 1: return "Ø 12/13";
         case 2: return "Prf. Pkt.";
         case 3: return "Mdl. Prf.";
         case 4: return "Faktor";
         case 5: return "Gesamt";
         default: return "";
      }
   }
   protected Schufcler getSchüler()
   {
      if (aGUI != null)
         return aGUI.getSelectedSchüler();
      else
         return null;
   }
   public boolean isCellEditable(int row, int column)
   {
      if (column == 2 && row <= 3) return true;
      // Column 3 stops at row 2, leaving out the fourth exam's oral cell.
      if (column == 3 && row <= 2) return true;
      return false;
   }
   public Object getValueAt(int row, int col)
   {
      Prufcfung prüfung = getPrüfungAt(row);
      if (prüfung == null) return "";
      switch(col)
      {
         case 0: return prüfung.getBezeichnung();
         case 1: return prüfung.getDurchschnittspunkteQFString();
         case 2: return prüfung.getPunktePrüfungString();
         case 3: return prüfung.getPunkteMündlicheErgänzungsprüfungString();
         // The factor is fixed text and is not computed from the exam.
         case 4: return "x5";
         case 5: return prüfung.getGesamtPunktePrüfungString();
         default: return "";
      }
   }
   /**
    * The column argument is ignored; only the row's exam decides.
    */
   public boolean istPflicht(int row, int column)
   {
      Prufcfung prüfung = getPrüfungAt(row);
      if (prüfung == null) return false;
         return prüfung.mündlicheErgänzungsprüfungErforderlich();
   }
   public boolean istFreiwillig(int row, int column)
   {
      Prufcfung prüfung = getPrüfungAt(row);
      if (prüfung == null) return false;
      // Voluntary means oral points have been entered, i.e. the oral points string is non-empty.
      return !prüfung.getPunkteMündlicheErgänzungsprüfungString().equals("");
   }
   
   /**
    * Only columns 2 and 3 are written; other columns are ignored, and this method fires no table
    * event.
    */
   public void setValueAt(Object object, int row, int col)
   {
      Prufcfung prüfung = getPrüfungAt(row);
      if (prüfung == null) return;
      try
      {
         switch(col)
         {
            case 2:
               prüfung.setPunktePrüfung(object.toString());
               break;
            case 3:
               prüfung.setPunkteMündlicheErgänzungsprüfung(object.toString());
               break;
         }
      }
      catch(Exception e)
      {
         // Failed conversions are printed, not thrown, and the exam keeps its old value.
         System.out.println(e.getLocalizedMessage());
      }
   }
}
