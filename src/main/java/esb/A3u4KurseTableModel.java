/*
 * Shows the selected student's third exam subject in row 0 and fourth exam subject in row 1,
 * reusing LkKurseTableModel and replacing only the subject lookup, editability and writing. Column
 * 0 swaps the subject itself, and columns 1 to 4 write course points.
 */
package esb;

public class A3u4KurseTableModel extends LkKurseTableModel
{

   public static final long serialVersionUID = 0L;

   public A3u4KurseTableModel(AbiRechnerGUI aGUI)
   {
      super(aGUI);
   }
   @Override
   protected Fach getFachAt(int row)
   {
      Fach fach = null;
      Schufcler aSchüler = getSchüler();
      if (aSchüler != null)
      { 
         // Row 0 is A3, and every other row, not only row 1, resolves to A4.
         if (row == 0)
            fach = aSchüler.getA3();
         else
            fach = aSchüler.getA4();
      }
      return fach;
   }
   @Override
   public boolean isCellEditable(int row, int column)
   {
      // Editability depends only on the column, so columns 0 to 4 are editable in both rows.
      if (column >= 0 && column < 5)
         return true;
      else
         return false;
   }
   @Override
   public void setValueAt(Object object, int row, int col)
   {
      Fach fach = getFachAt(row);
      if (fach == null) return;
      try
      {
         switch(col)
         {
            case 0:
               // The new subject is found by the text typed into the cell, and unknown names leave
               // everything unchanged.
               Fach neuesFach = getSchüler().getFach(object.toString());
               if (neuesFach == null) return;
               // A3 is replaced only by a subject that qualifies as A3 and differs from the
               // current one; otherwise nothing changes and no event fires.
               if (row == 0 &&
                   neuesFach.istA3Fach() &&
                   neuesFach != getSchüler().getA3())
               {
                  getSchüler().setA3(neuesFach);
                  fireTableRowsUpdated(row, row);
                  break;
               }
               if (row == 1 && 
                   neuesFach.istA4Fach() &&
                   neuesFach != getSchüler().getA4())
               {
                  getSchüler().setA4(neuesFach);
                  fireTableRowsUpdated(row, row);
                  break;
               }
               break;
            case 1:
               // Column n writes course index n-1, so column 3 writes index 2.
               fach.setKursPunkte(0, object.toString());
               break;
            case 2:
               fach.setKursPunkte(1, object.toString());
               break;
            case 3:
               fach.setKursPunkte(2, object.toString());
               break;
            case 4:
               fach.setKursPunkte(3, object.toString());
               break;
         }
      }
      catch(Exception e)
      {
         // Any exception from a write is printed rather than passed on, and the edit is dropped.
         System.out.println(e.getLocalizedMessage());
      }
   }
}
