/*
 * Maps a response whose Data holds a fetch time and a list of lowercase data entries, each with an
 * id, wifiName, status and strength.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class WiFiInfo {
     public String msg;
     public int result;
     public Data data;
     public class Data
     {
          public List<data> data;
          public long getTime;
          public class data
          {
               public int id;
               public String wifiName;
               public String status;
               public String wifiStrength;
          }
     }
}
