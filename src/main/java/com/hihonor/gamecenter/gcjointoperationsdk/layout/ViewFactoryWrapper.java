/*
 * A view factory that first tries to build any view named with a dot by loading that class from a
 * fixed class loader and calling its (Context, AttributeSet) constructor. If that yields nothing,
 * it hands the request to the factory it wraps. Each instance wraps either a Factory or a
 * Factory2, chosen by constructor, and the other field stays null. The three-argument onCreateView
 * consults only the Factory, and the four-argument one only the Factory2.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.InvocationTargetException;

public class ViewFactoryWrapper implements LayoutInflater.Factory, LayoutInflater.Factory2 {
    private LayoutInflater.Factory factory;
    private LayoutInflater.Factory2 factory2;
    private ClassLoader classLoader;

    public ViewFactoryWrapper(LayoutInflater.Factory factory, ClassLoader classLoader) {
        // Only the loader is required; the wrapped factory may be null, and then a request that
        // loading does not satisfy returns null.
        if (classLoader == null) {
            throw new IllegalArgumentException("classLoader is null");
        } else {
            this.factory = factory;
            this.classLoader = classLoader;
        }
    }

    public ViewFactoryWrapper(LayoutInflater.Factory2 factory2, ClassLoader classLoader) {
        if (classLoader == null) {
            throw new IllegalArgumentException("classLoader is null");
        } else {
            this.factory2 = factory2;
            this.classLoader = classLoader;
        }
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Names without a dot are framework short names. They go straight to the wrapped factory,
        // and without one null lets the inflater create them itself.
        View view = name.contains(".") ? this.createView(name, context, attrs) : null;
        if (view != null) {
            return view;
        }
        // A wrapped factory that is itself a wrapper is skipped, so a request never passes through
        // two wrappers. A dotted name that failed to load also reaches this point and is offered
        // to the wrapped factory.
        return this.factory != null && !(this.factory instanceof ViewFactoryWrapper)
                ? this.factory.onCreateView(name, context, attrs)
                : view;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // Same rule as the three-argument form. For a wrapper built around a Factory, factory2 is
        // null, so here only dotted names that load succeed; a name like "TextView" returns null.
        View view = name.contains(".") ? this.createView(name, context, attrs) : null;
        if (view != null) {
            return view;
        }
        return this.factory2 != null && !(this.factory2 instanceof ViewFactoryWrapper)
                ? this.factory2.onCreateView(parent, name, context, attrs)
                : view;
    }

    private View createView(String name, Context context, AttributeSet attrs) {
        View view = null;
        try {
            // A class the loader cannot find, or one without a public (Context, AttributeSet)
            // constructor, ends in a caught exception, and null is returned.
            Class<?> viewClass = this.classLoader.loadClass(name);
            view = (View) viewClass.getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
        } catch (ClassNotFoundException |
                 NoSuchMethodException |
                 IllegalAccessException |
                 InstantiationException |
                 InvocationTargetException e) {
        }

        return view;
    }
}
