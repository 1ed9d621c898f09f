/*
 * Pairs each effect constant with its implementing class, and getAnimator builds a fresh instance
 * from it on every call.
 */
package com.dravavik.homesynch;

import com.dravavik.homesynch.effects.BaseEffects;
import com.dravavik.homesynch.effects.Shake;

/**
 * The floating window's animation effects.
 */
public enum Effectstype {

    /**
     * The only constant.
     */
    Shake(Shake.class);

    private final Class<? extends BaseEffects> effectsClazz;

    Effectstype(Class<? extends BaseEffects> effectsClazz) {
        this.effectsClazz = effectsClazz;
    }

    /** A new instance of the effect. */
    public BaseEffects getAnimator() {
        try {
            // Needs an accessible no-argument constructor; any reflection failure is rethrown
            // unchecked with the class name.
            return effectsClazz.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + effectsClazz, e);
        }
    }
}
