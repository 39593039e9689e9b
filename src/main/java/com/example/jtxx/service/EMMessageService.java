package com.example.jtxx.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background service started after the chat login; it keeps the app's process alive for chat.
 */
public class EMMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
