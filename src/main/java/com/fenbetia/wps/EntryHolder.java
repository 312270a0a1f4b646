/*
 * Holds value scores, qualifier scores and a count, all fixed at construction.
 */
package com.fenbetia.wps;

class EntryHolder {

   final ValueScores first;

   final QualifierScores second;

   final int count;

   EntryHolder(ValueScores first, QualifierScores second, int count) {
      this.first = first;
      this.second = second;
      this.count = count;
   }
}
