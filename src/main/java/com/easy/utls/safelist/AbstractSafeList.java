package com.easy.utls.safelist;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * List guarded by a read-write lock: add and remove take the write lock, loops and finds run
 * between readBegin and readEnd. A loop or find callback must not add or remove, since the read
 * lock cannot be raised to the write lock.
 */
public abstract class AbstractSafeList<E> implements ISafeLoop, Iterable<E> {

    private final List<E> mList = new ArrayList<>();
    private final ReentrantReadWriteLock mLock = new ReentrantReadWriteLock();

    public void add(E e) {
        mLock.writeLock().lock();
        try {
            mList.add(e);
        } finally {
            mLock.writeLock().unlock();
        }
    }

    public boolean remove(E e) {
        mLock.writeLock().lock();
        try {
            return mList.remove(e);
        } finally {
            mLock.writeLock().unlock();
        }
    }

    protected void readBegin() {
        mLock.readLock().lock();
    }

    protected void readEnd() {
        mLock.readLock().unlock();
    }

    /**
     * Iterate only between readBegin and readEnd.
     */
    @Override
    public Iterator<E> iterator() {
        return mList.iterator();
    }

    public abstract void Loop(ILoopSubcriber<E> lcb);

    public abstract E find(IFindSubcriber<E> fcb);

    public abstract <K> void Loop(ILoopSubcriber1<E, K> lcb, K data);

    public abstract <K> E find(IFindSubcriber1<E, K> fcb, K data);
}
