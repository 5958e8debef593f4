/*
 * Walks the list between readBegin and readEnd, handing each element to a caller's callback. Loop
 * visits elements in iterator order until the callback returns false. find returns the first
 * element the test accepts, or null when none does or the list is empty.
 */
package com.easy.utls.safelist;

import java.util.Iterator;

public class SafeList<E> extends AbstractSafeList<E> {


    @Override
    public void Loop(ILoopSubcriber<E> lcb) {
        readBegin();
        Iterator<E> itr = iterator();
        // All the work happens in the condition: hasNext is checked first, so an empty list never
        // reaches the callback, and a false return stops the walk.
        while (itr.hasNext() && lcb.loop(itr.next())) {
        }
        readEnd();
    }

    @Override
    public E find(IFindSubcriber<E> fcb) {
        E temp;
        // Stays null when nothing matches, so a null result cannot tell "no match" apart from a
        // stored null element.
        E result = null;

        readBegin();
        Iterator<E> itr = iterator();
        while (itr.hasNext()) {
            temp = itr.next();
            if (fcb.eqJudge(temp)) {
                result = temp;
                break;
            }
        }
        readEnd();

        return result;
    }

    @Override
    public <K> void Loop(ILoopSubcriber1<E, K> lcb, K data) {
        readBegin();
        Iterator<E> itr = iterator();
        while (itr.hasNext() && lcb.loop(itr.next(), data)) {
        }
        readEnd();
    }

    @Override
    public <K> E find(IFindSubcriber1<E, K> fcb, K data) {
        E temp;
        E result = null;

        readBegin();
        Iterator<E> itr = iterator();
        while (itr.hasNext()) {
            temp = itr.next();
            if (fcb.eqJudge(temp, data)) {
                result = temp;
                break;
            }
        }
        readEnd();

        return result;
    }
}
