/*
 * Reads and deletes the sound and vibration settings kept in their own record store. loadSettings
 * fills three shared static arrays, one entry per record, with the record id and the two flags.
 * deleteSetting removes one record by id, and deleteStore removes a whole store by name.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class SoundStore {

	RecordStore store;
	String storeName = "RollingWollingSound";

	public static boolean[] soundEnabled, vibrationEnabled;

	/** The stores that destroyApp rebuilds: the settings store only, so the scores survive. */
	public static String[] storeNames = { "RollingWollingSound" };

	public static int[] ids;

	public SoundStore() {

		try {
			// This open is not closed here; loadSettings and deleteSetting open the store again
			// and close it themselves.
			this.store = RecordStore.openRecordStore(this.storeName, true);
		} catch (Exception e) {
			System.out.println("Exception in Open RecordStore.");
		}
	}

	public final void loadSettings() {

		try {
			this.store = RecordStore.openRecordStore(this.storeName, true);

			RecordEnumeration re = store.enumerateRecords(null, null, true);

			// Counted through this.store, assigned just above, so the arrays hold every record the
			// enumeration returns.
			int size = getRecordCount();

			// The arrays are static, so every reader sees the last load; with no records they are
			// empty, not null.
			soundEnabled = vibrationEnabled = null;
			ids = null;
			ids = new int[size];
			soundEnabled = new boolean[size];
			vibrationEnabled = new boolean[size];

			int count = 0;

			while (re.hasNextElement()) {

				int id = re.nextRecordId();

				byte[] b = store.getRecord(id);

				ByteArrayInputStream bais = new ByteArrayInputStream(b);
				DataInputStream dis = new DataInputStream(bais);

				ids[count] = id;

				// The record layout is two booleans, sound first and vibration second, as
				// StartMidlet.destroyApp writes them.
				soundEnabled[count] = dis.readBoolean();

				vibrationEnabled[count] = dis.readBoolean();
				
				count++;
			}

			re.destroy();
			store.closeRecordStore();

		} catch (Exception ex) {
			System.out
					.println("Exception in reading record into RMS.".concat(""
							+ ex));
		}
	}

	public final void deleteSetting(int id) {
		try {
			this.store = RecordStore.openRecordStore(this.storeName, true);
			RecordEnumeration re = null;

			re = store.enumerateRecords(null, null, true);
			// Every id is scanned; an id not in the store deletes nothing and raises no error.
			if (re.numRecords() > 0) {
				while (re.hasNextElement()) {
					int tempID = re.nextRecordId();
					if (id == tempID)
						this.store.deleteRecord(tempID);
				}
			}
			store.closeRecordStore();
		} catch (Exception e) {
			System.out.println("Exception in deleting record into RMS.");
		}
	}

	public final void closeStore() {
		try {
			store.closeRecordStore();
		} catch (Exception e) {
			// already closed: loadSettings closes the store after reading it
		}
	}

	public final void deleteStore(String name) {
		try {
			// A failure, such as a name with no store, is printed, not thrown.
			RecordStore.deleteRecordStore(name);
		} catch (Exception e) {
			System.out.println("Exception in deleting RecordStore " + name + ".");
		}
	}

	/**
	 * Returns 0 when the count throws, for example when the store is closed.
	 */
	private int getRecordCount() {

		int count = 0;

		try {
			count = store.getNumRecords();
		} catch (Exception e) {

		}

		return count;
	}

}
