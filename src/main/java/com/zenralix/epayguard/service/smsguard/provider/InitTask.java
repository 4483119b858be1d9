package com.zenralix.epayguard.service.smsguard.provider;

final class InitTask implements Runnable {
    final SmsGuardProvider provider;

    InitTask(SmsGuardProvider prvd) {
        provider = prvd;
    }

    @Override
    public final void run() {
        provider.deleteExpired();
    }
}
