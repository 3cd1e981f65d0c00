/*
 * Builds a list adapter whose rows all come from one layout resource and are filled by a callback
 * the caller supplies. The outer object holds the layout id, context, backing list and callback.
 * Each adapter made by getAdapater reads these back through static accessors that take the outer
 * instance. Counts and items come straight from the held list, ids are the positions, and a row is
 * inflated only when no recycled view is passed in, then handed to the callback to fill.
 */
package com.telsara.tool.sticker.function;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class AdapaterMaster {
    private GetViewFunctionInterFace getViewFunctionInterFace;
    private int resid;
    private Context context;
    private List objectList;

    public AdapaterMaster(int resid, Context context, List objectList, GetViewFunctionInterFace getViewFunctionInterFace) {
        this.resid = resid;
        this.context = context;
        this.objectList = objectList;
        this.getViewFunctionInterFace = getViewFunctionInterFace;
    }

    /**
     * Each call makes a new adapter, but all of them read the same list, layout and callback held
     * here.
     */
    public BaseAdapter getAdapater() {
        return new MyAdapter();
    }


    public class MyAdapter extends BaseAdapter {

        public LayoutInflater inflater;

        public MyAdapter() {
            this.inflater = LayoutInflater.from(getContext(AdapaterMaster.this));
        }

        @Override
        public int getCount() {
            return getObjectList(AdapaterMaster.this).size();
        }

        @Override
        public Object getItem(int position) {
            return getObjectList(AdapaterMaster.this).get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position itself, so an item's id changes when items before it are
            // added or removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is passed on as it is, so the callback must reset everything it sets.
            // A new row is inflated with attachToRoot false because the list view attaches it
            // itself.
            if (convertView == null) {
                convertView = this.inflater.inflate(getResid(AdapaterMaster.this), parent, false);
            }
            return getViewFunction(AdapaterMaster.this).getView(position, convertView, parent);
        }
    }


    public static Context getContext(AdapaterMaster adapaterMaster) {
        return adapaterMaster.context;
    }

    public static List getObjectList(AdapaterMaster adapaterMaster) {
        return adapaterMaster.objectList;
    }

    public static int getResid(AdapaterMaster adapaterMaster) {
        return adapaterMaster.resid;
    }

    public static GetViewFunctionInterFace getViewFunction(AdapaterMaster adapaterMaster) {
        return adapaterMaster.getViewFunctionInterFace;
    }
}
