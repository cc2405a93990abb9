/*
 * Sets LuckyAdActivity as its proxy in the constructor, before any lifecycle callback runs.
 */
package io.virtualapp.home;

import app.ad.lucky.LuckyAdActivity;

/**
 * Host of the lucky screen.
 */
public class ContainerActivity1 extends android.app.ProxyActivity {
    public ContainerActivity1() {
        setProxy(new LuckyAdActivity(this));
    }
}
