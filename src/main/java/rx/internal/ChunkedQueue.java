/*
 * Stores items in a growing chain of arrays: add writes into the tail array and links a new one
 * when it fills, while replayTo and forEachUntil walk from head and stop at the first null slot or
 * when told to stop.
 */
package rx.internal;

import io.reactivex.Observer;

import io.reactivex.internal.util.NotificationLite;

import io.reactivex.functions.Predicate;

/**
 * Append-only list of fixed-size chunks; the last slot of each chunk links to the next chunk.
 */
public class ChunkedQueue<T> {

  public final int capacity;
  public final Object[] head;
  public Object[] tail;
  /**
   * Counts items in the tail array only, not the total; it resets to 0 when a new array is linked.
   */
  public int size;

  public ChunkedQueue(int capacity) {
    this.capacity = capacity;
    // One extra slot holds the link, so capacity 3 gives length 4: four adds give [a,b,c,link]
    // then [d,null,null,null] with size 1.
    Object[] array = new Object[capacity + 1];
    head = array;
    tail = array;
  }

  public <U> boolean replayTo(Observer<? super U> consumer) {
    Object[] array = this.head;
    int c = this.capacity;
    while (array != null) {
      for (int i = 0; i < c; i++) {
        Object o = array[i];
        if (o == null) {
          break;
        }
        // acceptFull returns true for a completion or error notification, which ends the replay
        // early.
        if (NotificationLite.acceptFull(o, consumer)) {
          return true;
        }
      }
      array = (Object[])array[c];
    }
    return false;
  }

  public void add(T value) {
    int c = this.capacity;
    int s = this.size;
    if (s == c) {
      Object[] temp = new Object[c + 1];
      tail[c] = temp;
      this.tail = temp;
      s = 0;
    }
    tail[s] = value;
    this.size = s + 1;
  }

  public void forEachUntil(ElementPredicate<? super T> predicate) {
    Object[] array = this.head;
    int c = this.capacity;
    while (array != null) {
      for (int i = 0; i < c; i++) {
        Object o = array[i];
        if (o == null) {
          break;
        }
        if (predicate.test((T)o)) {
          return;
        }
      }
      array = (Object[])array[c];
    }
  }

  public void setFirst(T value) {
    // Overwrites the first stored slot without changing size.
    head[0] = value;
  }

  public interface ElementPredicate<T> extends Predicate<T> {
    @Override
    boolean test(T value);
  }
}
