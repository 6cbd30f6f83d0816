/*
 * Holds mutable public settings values with empty, zero or false defaults, and copies itself
 * through clone.
 */
package app.settings;

public final class SettingsRecord implements Cloneable
{
  public String  text1   = "";
  public String  text2   = "";
  
  public String  text3   = "";
  
  public String  text4   = "";
  
  public String  text5   = "";
  
  public String  text6   = "";
  
  public String  text7   = "";
  
  public String  text8   = "";
  
  public String  text9   = "";
  
  public int     count1  = 0;

  public String  text10  = "";

  public long    size1   = 0;

  public int     count2 = 0;

  public boolean  flag   = false;

  public String  text11  = "";

  public String  text12  = "";

  public String  text13  = "";

  public long    size2   = 0;

  public int     count3 = 0;

  @Override
  public SettingsRecord clone()
  {
    try
    {
      // Object.clone copies each field; strings are shared, but they are immutable, so the copy
      // changes independently.
      return (SettingsRecord) super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      // Unreachable since the class implements Cloneable; converting it avoids declaring the
      // checked exception.
      throw new AssertionError(e);
    }
  }
}
