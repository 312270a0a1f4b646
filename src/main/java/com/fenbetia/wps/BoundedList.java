/*
 * A linked list of candidates whose indexed insert turns any index past the end into an append
 * instead of throwing.
 */
package com.fenbetia.wps;

import java.util.LinkedList;

@SuppressWarnings("serial")
class BoundedList extends LinkedList<Candidate> {

   final CandidateStore owner;

   BoundedList(CandidateStore owner) {
      this.owner = owner;
   }

   @Override
   public void add(int index, Candidate item) {
      super.add(Math.min(index, size()), item);
   }

}
