/*
 * A LinkedList whose add(T) refuses an element already present by equals, returning false. Other
 * insertion methods are inherited unchanged.
 */
package com.pritania.util;

import java.util.Iterator;
import java.util.LinkedList;

public class SetList<T> extends LinkedList<T> {
    @Override
    public boolean add(T object) {
        boolean repeat = false;
        if (size()==0){
            return super.add(object);
        }

        Iterator<T> it = iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (next.equals(object)){
                repeat = true;
                break;
            }
        }
        return repeat ? false : super.add(object);
    }
}
