package com.pelnetec.ads;

public final class IdleTask implements Runnable {
    public IdleTask(int i) {
    }

    @Override
    public final void run() {
    }
}
