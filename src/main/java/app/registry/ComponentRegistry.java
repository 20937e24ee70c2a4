package app.registry;

import android.content.Context;

import fb.c_2;

import java.util.HashMap;
import java.util.Map;

import app.callbacks2.b_2;

/**
 * Holds named components and the provider they come from.
 */
public class ComponentRegistry {
    public final Map<String, c_2> components = new HashMap<>();
    public final b_2<ib.a_2> componentProvider;

    /**
     * The context is accepted but not kept.
     */
    public ComponentRegistry(Context context, b_2<ib.a_2> provider) {
        this.componentProvider = provider;
    }

}
