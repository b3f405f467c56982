/*
 * IBinder with constant answers. It returns a fixed descriptor, reports false from ping and
 * liveness checks, offers no local interface, and refuses transactions. Dump, death-link and shell
 * calls return without effect, so callers that test isBinderAlive or pingBinder treat it as dead.
 */
package com.peltelin.driver.sdk;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.FileDescriptor;

// Binder that reports itself as not alive and ignores every call.
class StubBinder implements IBinder {
    final DriverApplication application;

    StubBinder(DriverApplication driverApplication) {
        this.application = driverApplication;
    }

    @Override
    public String getInterfaceDescriptor() throws RemoteException {
        // Returns the same fixed descriptor string regardless of state.
        return "accessibility";
    }

    @Override
    public boolean pingBinder() {
        return false;
    }

    @Override
    public boolean isBinderAlive() {
        return false;
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        // Returns null for any descriptor, so callers get no local IInterface and must go through
        // transact, which fails.
        return null;
    }

    @Override
    public void dump(FileDescriptor fd, String[] args) throws RemoteException {
    }

    @Override
    public void dumpAsync(FileDescriptor fd, String[] args) throws RemoteException {
    }

    @Override
    public boolean transact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Returns false for any code, and the reply parcel is left untouched.
        return false;
    }

    /**
     * The registration is dropped, so this binder never calls the recipient's binderDied.
     */
    @Override
    public void linkToDeath(IBinder.DeathRecipient recipient, int flags) throws RemoteException {
    }

    @Override
    public boolean unlinkToDeath(IBinder.DeathRecipient recipient, int flags) {
        // Returns false, the value IBinder uses to say the target has already died.
        return false;
    }

    /**
     * Shell commands are ignored like every other call.
     */
    @Override
    public void shellCommand(FileDescriptor in, FileDescriptor out, FileDescriptor err, String[] args,
            android.os.ShellCallback shellCallback, android.os.ResultReceiver resultReceiver) throws RemoteException {
    }
}
