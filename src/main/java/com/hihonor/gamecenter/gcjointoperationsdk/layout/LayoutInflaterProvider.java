/*
 * Wraps the context's system LayoutInflater after planting a ViewFactoryWrapper in it, so view
 * names with a dot are first loaded through this class's own class loader. wrap checks the
 * existing Factory2 and then the Factory, and uses reflection to write a wrapper around the first
 * foreign one into the inflater's private field. The returned provider forwards inflate(int,
 * ViewGroup) to that inflater.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.lang.reflect.Field;

public class LayoutInflaterProvider extends LayoutInflater {
    LayoutInflater inflater;

    public static LayoutInflaterProvider wrap(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            throw new AssertionError("LayoutInflater not found.");
        } else {
            LayoutInflater.Factory2 factory2 = inflater.getFactory2();
            LayoutInflater.Factory factory = inflater.getFactory();
            // The wrapper loads dotted view names through this loader, the one that loaded this
            // class.
            ClassLoader classLoader = LayoutInflaterProvider.class.getClassLoader();
            // Factory2 is wrapped only when it is non-null and not already a wrapper. Otherwise
            // the Factory is wrapped unless it already is one, and a null Factory counts as
            // foreign, so with both null a wrapper around a null Factory is planted.
            if (isForeignFactory2(factory2)) {
                injectFactory2(inflater, new ViewFactoryWrapper(factory2, classLoader));
            } else if (isForeignFactory(factory)) {
                injectFactory(inflater, new ViewFactoryWrapper(factory, classLoader));
            }

            return new LayoutInflaterProvider(context, inflater);
        }
    }

    protected LayoutInflaterProvider(Context context, LayoutInflater inflater) {
        super(context);
        this.inflater = inflater;
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        return null;
    }

    @Override
    public View inflate(int resource, @Nullable ViewGroup root) {
        try {
            return inflater.inflate(resource, root);
        } catch (Exception e) {
            // Any exception from the first attempt triggers one identical retry, and an exception
            // from the retry reaches the caller.
            return inflater.inflate(resource, root);
        }
    }

    private static boolean isForeignFactory(LayoutInflater.Factory factory) {
        if (factory == null) {
            return true;
        } else {
            return !(factory instanceof ViewFactoryWrapper);
        }
    }

    private static boolean isForeignFactory2(LayoutInflater.Factory2 factory) {
        return factory == null ? false : !(factory instanceof ViewFactoryWrapper);
    }

    private static void injectFactory(LayoutInflater inflater, ViewFactoryWrapper factoryWrapper) {
        try {
            // Writing the private field bypasses setFactory, which throws once a factory has
            // already been set.
            Field field = LayoutInflater.class.getDeclaredField("mFactory");
            field.setAccessible(true);
            field.set(inflater, factoryWrapper);
        } catch (NoSuchFieldException | IllegalAccessException e) {
        }

    }

    /**
     * Same as injectFactory but for the Factory2 slot only; the mFactory slot is left as it was. A
     * missing or unwritable field is ignored here too.
     */
    private static void injectFactory2(LayoutInflater inflater, ViewFactoryWrapper factoryWrapper) {
        try {
            Field field = LayoutInflater.class.getDeclaredField("mFactory2");
            field.setAccessible(true);
            field.set(inflater, factoryWrapper);
        } catch (NoSuchFieldException | IllegalAccessException e) {
        }

    }
}
