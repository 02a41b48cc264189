/*
 * Pairs SERVER and CLIENT with the ints 0 and 1; findByValue maps an int back and returns null for
 * any other value.
 */
package com.xiaomi.micloud.thrift.gallery.facerecognition;

public enum OpSource
{

  SERVER(0), 
  CLIENT(1);
  private final int value;
  
  private OpSource(int value)
  {
    this.value = value;
  }
  
  
  public int getValue()
  {
    return this.value;
  }
  
  
  public static OpSource findByValue(int value)
  {
    switch (value) {
    case 0: 
      return SERVER;
    case 1: 
      return CLIENT;
    }
    
    return null;
  }
}
