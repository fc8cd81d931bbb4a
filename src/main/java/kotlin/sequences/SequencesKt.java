/*
 * Helpers that build or consume sequences: generateSequence and mapNotNull only wrap their inputs
 * in new sequence objects, while firstOrNull and toList pull elements through an iterator.
 */
package kotlin.sequences;

import androidx.compose.runtime.Pending$keyMap$2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

public abstract class SequencesKt extends SequencesKt__SequencesJVMKt {
   public static Object firstOrNull(FilteringSequence sequence) {
      FilteringSequence$iterator$1 iterator = new FilteringSequence$iterator$1(sequence);
      // A null result means either that no element passed the filter or that the first one was
      // null.
      return !iterator.hasNext() ? null : iterator.next();
   }

   public static List toList(Sequence sequence) {
      Iterator iterator = sequence.iterator();
      if(!iterator.hasNext()) {
         return EmptyList.INSTANCE;
      } else {
         Object single = iterator.next();
         // An empty source yields EmptyList.INSTANCE and one element yields listOf(single); only
         // two or more elements, say three, fill an ArrayList, here of size 3.
         if(!iterator.hasNext()) {
            return CollectionsKt.listOf(single);
         }
         ArrayList list = new ArrayList<>();
         list.add(single);
         while(iterator.hasNext()) {
            list.add(iterator.next());
         }
         return list;
      }
   }

   public static Sequence generateSequence(Object seed, Function1 nextFunction) {
      // A null seed gives an empty sequence, and nextFunction is not passed on.
      if(seed == null) {
         return EmptySequence.INSTANCE;
      } else {
         return new GeneratorSequence(new Pending$keyMap$2(25, seed), nextFunction);
      }
   }

   public static FilteringSequence mapNotNull(Sequence sequence, Function1 transform) {
      GeneratorSequence mapped = new GeneratorSequence(sequence, transform);
      return new FilteringSequence(0, mapped);
   }
}
