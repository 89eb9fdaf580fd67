/*
 * Defines a binder contract through which another process supplies a dialog's title, button text
 * and message and is told when OK is pressed. A caller turns a received IBinder into this
 * interface with Stub.asInterface. That returns either the same-process object or a Proxy that
 * packs each call into a Parcel with a numeric transaction code. On the serving side, a Stub
 * subclass receives those parcels in onTransact, checks the interface token, runs the matching
 * method and writes back the result or exception. Default gives null answers and a no-op click,
 * and one process-wide fallback can be registered for calls the remote side does not handle.
 */
package com.norrinix.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 对话框的跨进程调用接口
 */

public interface IAlertDialogInterface extends IInterface {
    /**
     * Every Proxy call is sent with flag 0 rather than one-way, so these methods block until the
     * remote side replies; they throw RemoteException when the binder call fails.
     */
    public String getDialogTitle() throws RemoteException;
    public String getDialogButton() throws RemoteException;
    public String getDialogMessage() throws RemoteException;
    public void onClickOk() throws RemoteException;
    /** Default implementation for IAlertDialogInterface. */
    public static class Default implements IAlertDialogInterface {
        @Override
        public String getDialogMessage() {
            return null;
        }
        @Override
        public String getDialogTitle() {
            return null;
        }
        @Override
        public String getDialogButton() {
            return null;
        }
        @Override
        public void onClickOk() {
        }
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements IAlertDialogInterface {
        /**
         * Every Proxy call writes this as its interface token and onTransact checks it with
         * enforceInterface, so both processes must use the same string.
         */
        private static final String DESCRIPTOR = "com.norrinix.aidl.IAlertDialogInterface";
        /** Construct the stub at attach it to the interface. */
        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface finds it when the
            // binder is used in its own process.
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Cast an IBinder object into an com.norrinix.aidl.IAlertDialogInterface interface,
         * generating a proxy if needed.
         */
        public static IAlertDialogInterface asInterface(android.os.IBinder obj) {
            // A null binder gives null. A same-process object is returned as is, so calls become
            // direct Java calls with no parcel copying; any other binder is wrapped in a Proxy.
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IAlertDialogInterface))) {
                return ((IAlertDialogInterface) iin);
            }
            return new Proxy(obj);
        }
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Answers the descriptor query with DESCRIPTOR without calling any interface
                // method.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getDialogTitle: {
                    // enforceInterface throws SecurityException when the token at the start of
                    // data differs from DESCRIPTOR, so a mismatched caller never reaches
                    // getDialogTitle.
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getDialogTitle();
                    // The no-exception marker is written before the result because Proxy calls
                    // readException before readString.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getDialogButton: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getDialogButton();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getDialogMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getDialogMessage();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_onClickOk: {
                    data.enforceInterface(DESCRIPTOR);
                    onClickOk();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
        private static class Proxy implements IAlertDialogInterface {
            private android.os.IBinder mRemote;
            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }
            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }
            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
            @Override
            public String getDialogMessage() throws RemoteException {
                // Both parcels come from the platform pool and are recycled in the finally block,
                // so they go back even when transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getDialogMessage, _data, _reply, 0);
                    // transact returns false when the remote onTransact did not handle the code;
                    // only then, and only if a fallback is registered, does the fallback answer
                    // instead.
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getDialogMessage();
                    }
                    // Rethrows any exception the remote method reported through the reply before
                    // its string is read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public String getDialogTitle() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getDialogTitle, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getDialogTitle();
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public String getDialogButton() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getDialogButton, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getDialogButton();
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void onClickOk() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onClickOk, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onClickOk();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            /**
             * Process-wide fallback shared by all Proxy instances, set through
             * Stub.setDefaultImpl.
             */
            public static IAlertDialogInterface sDefaultImpl;
        }
        /**
         * Codes count up from FIRST_CALL_TRANSACTION: title +0, button +1, message +2, onClickOk
         * +3. Both processes must use the same numbers, or a call lands on another method.
         */
        static final int TRANSACTION_getDialogTitle = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getDialogButton = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getDialogMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onClickOk = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        /**
         * Can be set only once. After a non-null impl is stored, any further call throws
         * IllegalStateException, even with null; passing null beforehand returns false and leaves
         * the slot empty.
         */
        public static boolean setDefaultImpl(IAlertDialogInterface impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
        public static IAlertDialogInterface getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }
}
