/*
 * Wraps SmsGuardProvider.deleteExpired as a Runnable, so that the deletion can be handed to a
 * thread or executor and runs on whichever thread calls run.
 */
package com.zenralix.epayguard.service.smsguard.provider;

final class DeleteExpiredTask implements Runnable {
    final SmsGuardProvider provider;

    DeleteExpiredTask(SmsGuardProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void run() {
        provider.deleteExpired();
    }
}
