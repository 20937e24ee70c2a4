package app.adapter;

import android.util.SparseArray;

import com.mikepenz.fastadapter.IIdentifyable;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Assigns generated negative ids to items that have none yet.
 */
public class IdGenerator<T extends IIdentifyable> {

    // mode 1 keeps a SparseArray, any other mode a counter for new ids
    public final Object idSource;

    public IdGenerator(int value) {
        switch (value) {
            default:
                // Decremented before use, so the first id is -3 and -1, the "no id" mark, is never
                // handed out.
                idSource = new AtomicLong(-2);
                break;
            case 1:
                idSource = new SparseArray<Object>();
                break;
        }
    }

    /**
     * Needs a generator built with a mode other than 1, because idSource must be the counter.
     * Items whose id is not -1 keep it.
     */
    public IIdentifyable assignId(IIdentifyable item) {
        if (item.getIdentifier() == -1) {
            item.setIdentifier(((AtomicLong) idSource).decrementAndGet());
        }
        return item;
    }

    /**
     * Changes ids in place and returns the same list. Every element must be IIdentifyable.
     */
    public List assignIds(List list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            this.assignId((IIdentifyable) list.get(i));
        }
        return list;
    }
}
