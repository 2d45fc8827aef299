/*
 * Colours the oral-exam column (column 3) of the Abitur table: red where the model reports an oral
 * supplementary exam as required, green where oral points have been entered, and light grey for
 * the fourth exam's oral cell. Every other cell gets a white background with black text.
 */
package esb;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class AbiturbereichCellRenderer extends DefaultTableCellRenderer
{
   public static final long serialVersionUID = 0L;

   private AbiturbereichTableModel aModel;
   
   private Color pflichtColor;
   private Color freiwilligColor;
   
   /**
    * Reassigned on every call before setForeground, so it carries no state between cells.
    */
   private Color fgColor;
   public AbiturbereichCellRenderer(AbiturbereichTableModel aModel)
   {
      super();
      this.aModel = aModel;
      pflichtColor = new Color(255,100,100);
      freiwilligColor = new Color(100,255,100);
   }

   /* (non-Javadoc)
    * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
    */
   @Override
   public Component getTableCellRendererComponent(JTable table, 
                                                 Object value, 
                                                 boolean isSelected, 
                                                 boolean hasFocus, 
                                                 int row, 
                                                 int column)
   {
      // The superclass sets the text and selection colours first; the background set below then
      // replaces any selection highlighting.
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      // Row 3 column 3 is the cell that AbiturbereichTableModel makes non-editable, so it is
      // greyed out.
      if (row == 3 && column == 3)
      {
         this.setBackground(Color.LIGHT_GRAY);
         fgColor = Color.BLACK;
      }
      else
      {
         // Required is checked before voluntary, so a required exam that already has points stays
         // red.
         if (column == 3 && aModel.istPflicht(row, column))
         {
            setBackground(pflichtColor);
            fgColor = Color.WHITE;
         }
         else if (column == 3 && aModel.istFreiwillig(row, column))
         {
            setBackground(freiwilligColor);
            fgColor = Color.WHITE;
         }
         else
         {
            setBackground(Color.WHITE);
            fgColor = Color.BLACK;
         }
      }
      setForeground(fgColor);

      return this;
   }

}
