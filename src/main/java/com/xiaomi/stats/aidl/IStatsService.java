/*
 * Binder IPC contract for reading statistic records across processes. A caller gets an
 * IStatsService from asInterface. Its Proxy writes each call's arguments into a Parcel and sends
 * the parcel with a transaction code. On the service side, Stub.onTransact reads the arguments
 * back, calls the concrete implementation and writes the result. Both sides must agree on the
 * descriptor, the codes 1 to 3 and the field order in each parcel.
 */
package com.xiaomi.stats.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.xiaomi.stats.aidl.model.StatRecord;

import java.util.List;

public interface IStatsService extends IInterface {
    abstract class Stub extends Binder implements IStatsService {

        /**
         * Client-side object used when the binder lives in another process. Each method blocks in
         * transact until the reply arrives.
         */
        private static class Proxy implements IStatsService {

            private IBinder remote;

            Proxy(IBinder binder) {
                remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public StatRecord getRecord(String appId,
                    String category) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Writes the interface token, then appId and category, in the order onTransact
                // reads them. The reply holds an exception marker, then a 0/1 presence flag, and
                // the record itself only when the flag is 1.
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appId);
                    data.writeString(category);
                    remote.transact(1, data, reply, 0);
                    // Rethrows on this side any exception the service reported before the result
                    // is read.
                    reply.readException();
                    if (reply.readInt() != 0) {
                        return StatRecord.CREATOR.createFromParcel(reply);
                    } else {
                        return null;
                    }
                } finally {
                    // Both parcels come from the pool through obtain. They are returned in finally
                    // even when transact or reading throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<StatRecord> getRecords(
                    long version) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(version);
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(StatRecord.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getCount() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }

        private static final String DESCRIPTOR = "com.xiaomi.mistatistic.sdk.IBaseService";
        static final int TRANSACTION_GETCOUNT = 3;
        static final int TRANSACTION_GETRECORD = 1;
        static final int TRANSACTION_GETRECORDS = 2;

        /**
         * Returns the local object directly when the binder belongs to this process, which avoids
         * parceling. Otherwise the binder is wrapped in a Proxy. A null binder yields null.
         */
        public static IStatsService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface != null && (localInterface instanceof IStatsService)) {
                return (IStatsService) localInterface;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            StatRecord statRecord;
            switch (code) {
                // Answers the framework's interface query with the descriptor, so the caller can
                // check what it is bound to.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_GETRECORD:
                    // Rejects a call whose interface token differs from DESCRIPTOR before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    String appId = data.readString();
                    statRecord = getRecord(appId, data.readString());
                    reply.writeNoException();
                    if (statRecord != null) {
                        reply.writeInt(1);
                        // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, which marks the record as a
                        // return value. The 1 written just before it tells Proxy that a record
                        // follows.
                        statRecord.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_GETRECORDS:
                    data.enforceInterface(DESCRIPTOR);
                    List statRecords = getRecords(data.readLong());
                    reply.writeNoException();
                    reply.writeTypedList(statRecords);
                    return true;
                case TRANSACTION_GETCOUNT:
                    data.enforceInterface(DESCRIPTOR);
                    int count = getCount();
                    reply.writeNoException();
                    reply.writeInt(count);
                    return true;
                default:
                    // Unknown codes fall back to Binder's default handling, which returns false
                    // for codes it does not recognise.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    StatRecord getRecord(String appId, String category) throws RemoteException;

    List<StatRecord> getRecords(long version) throws RemoteException;

    int getCount() throws RemoteException;
}
