package com.fennovo.activity;

/**
 * 进度线程
 */
class ProgressThread extends Thread {
    final PreparedListener owner;

    ProgressThread(PreparedListener preparedListener) {
        this.owner = preparedListener;
    }

    @Override
    public void run() {
        // 设置进度条
        try {
            // Waits one second, then sets progressRunning and posts message 0 every half second
            // until the flag becomes false.
            sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        owner.owner.progressRunning = true;
        while (owner.owner.progressRunning) {
            owner.owner.progressHandler.sendEmptyMessage(0);
            try {
                sleep(500);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
