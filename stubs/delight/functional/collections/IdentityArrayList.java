// Working replacement.
package delight.functional.collections;

import java.util.ArrayList;

public class IdentityArrayList<E> extends ArrayList<E> {

    @Override
    public int indexOf(final Object o) {
        for (int i = 0; i < size(); i++) {
            if (get(i) == o) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean remove(final Object o) {
        final int index = indexOf(o);
        if (index < 0) {
            return false;
        }
        remove(index);
        return true;
    }

}
