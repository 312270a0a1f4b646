package com.fenbetia.wps;

interface TickListener {

   /**
    * Receives a timestamp.
    * 
    * @param time the timestamp
    */
   public void onTick(long time);

}
