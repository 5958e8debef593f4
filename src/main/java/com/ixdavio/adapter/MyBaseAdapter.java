/*
 * Base class for list adapters that holds a data list and an inflater. getView hands every row to
 * the subclass's getItemView, and clear() and addAll() change the list and then refresh the view.
 */
package com.ixdavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView的适配器基类：持有数据和LayoutInflater，子类在getItemView里生成每一行
 */
public abstract class MyBaseAdapter<T, VH extends MyBaseAdapter.VHolder> extends BaseAdapter {
    private List<T> list;
    private Context context;
    private LayoutInflater inflater;

    public MyBaseAdapter(List<T> list, Context context) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, but clear(), addAll() and getItem() need a non-null
        // list.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids change when rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<T> data) {
        // Adds to the same list passed to the constructor, so the caller's list changes too.
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 子类ViewHolder的类型参数
     */
    public static class VHolder {
    }
}
