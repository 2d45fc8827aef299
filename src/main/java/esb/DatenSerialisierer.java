/*
 * Saves and loads a list of students with Java object serialization to the file named at
 * construction. write stores each student as a separate object in list order. read loads objects
 * until it meets a non-student or an exception, rebuilding each student's observer structure and
 * choosing its counted courses before collecting it. During read, only classes in the esb. and
 * java. packages and primitive arrays may be resolved. Errors are never thrown; the last message
 * is kept in fehler, which nothing here resets to null.
 */
package esb;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.List;

public class DatenSerialisierer
{
   private String filename;
   /**
    * Null until the first failure, after which it holds the most recent exception message.
    */
   private String fehler = null;
   /**
    * @return the fehler
    */
   public String getFehler()
   {
      return fehler;
   }

   public DatenSerialisierer(String aName)
   {
      filename = aName;
   }
   
   public void write(List<Schufcler> alleSchüler) 
   {
      try (FileOutputStream f = new FileOutputStream(filename))
      {
         ObjectOutputStream s = new ObjectOutputStream(f);
         // Students are written in list order, and read returns them in the same order.
         for (int i=0;i<alleSchüler.size();i++)
         {
            Schufcler schüler = alleSchüler.get(i);
            s.writeObject(schüler);
         }
         s.flush();
         s.close();
      }
      catch(Exception e)
      {
         // Errors are not thrown; the caller has to check getFehler afterwards. The file is closed
         // on failure too.
         fehler = e.getLocalizedMessage();
      }
   }

   public List<Schufcler> read() 
   {
      List<Schufcler> geladeneSchüler = new ArrayList<Schufcler>();
      try (FileInputStream in = new FileInputStream (filename))
      {
         Object any;
         boolean objekteVorhanden;
         ObjectInputStream s = new ObjectInputStream (in)
         {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc)
               throws IOException, ClassNotFoundException
            {
               // Every class descriptor in the stream is checked before loading. A rejected name
               // throws InvalidClassException, which the outer catch stores in fehler, and read
               // then returns the students loaded so far.
               if (!istErlaubteKlasse(desc.getName()))
                  throw new InvalidClassException(desc.getName(), "Klasse nicht erlaubt");
               return super.resolveClass(desc);
            }

            @Override
            protected Class<?> resolveProxyClass(String[] interfaces)
               throws IOException, ClassNotFoundException
            {
               // Each interface of a proxy class must pass the same name check.
               for (String name : interfaces)
               {
                  if (!istErlaubteKlasse(name))
                     throw new InvalidClassException(name, "Klasse nicht erlaubt");
               }
               return super.resolveProxyClass(interfaces);
            }
         };
         do
         {
            // Reading normally ends with an exception at end of stream; the catch stores its
            // message in fehler, so fehler can be set even after a complete read. The file is
            // closed either way.
            any = s.readObject();
            // The loop stops at the first object that is not a Schufcler; anything after it stays
            // unread.
            objekteVorhanden = (any instanceof Schufcler);    
            if (objekteVorhanden)
            {
               Schufcler schüler = (Schufcler) any;
               // The observer structure is rebuilt first, then the counted courses are chosen,
               // before the student is added.
               schüler.rebuildObserverStructure();
               schüler.wähleEinzubringendeKurse();
               geladeneSchüler.add(schüler);
            }
         } 
         while (objekteVorhanden);
         s.close();
      }
      catch(Exception e)
      {
         fehler = e.getLocalizedMessage();
      }
      // The result is never null: it holds every student read before the stop, and may be empty.
      return geladeneSchüler;
   }

   /**
    * Strips array dimensions before checking the name. For example, "[[I" becomes "I" and is
    * allowed, "[Lesb.Fach;" becomes "esb.Fach", and "[Ljava.lang.String;" becomes
    * "java.lang.String".
    */
   private static boolean istErlaubteKlasse(String name)
   {
      String klasse = name;
      boolean istArray = false;
      while (klasse.startsWith("["))
      {
         klasse = klasse.substring(1);
         istArray = true;
      }
      if (istArray)
      {
         // A single character left after the brackets is a primitive element type code.
         if (klasse.length() == 1) return true;
         if (klasse.startsWith("L") && klasse.endsWith(";"))
            klasse = klasse.substring(1, klasse.length() - 1);
      }
      // A plain prefix test, so every class under java., such as java.util.ArrayList, passes.
      return klasse.startsWith("esb.") || klasse.startsWith("java.");
   }

}
