/*
 * Keeps game scores in a record store, one record per saved score, and loads them into two shared
 * static arrays sorted from highest to lowest. saveScore appends a record, and loadScores reads
 * every record into ids and scores and then sorts both arrays together.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class ScoreStore {

	RecordStore store;
	String storeName = "RollingWollingScore";

	public static int[] scores, ids;

	/**
	 * Opening with create set to true and closing at once makes sure the store exists before any
	 * read.
	 */
	public ScoreStore() {

		try {
			this.store = RecordStore.openRecordStore(this.storeName, true);
			this.store.closeRecordStore();
		} catch (Exception e) {
			System.out.println("Exception in Open RecordStore.");
		}
	}

	public final void saveScore(int score) {

		try {
			store = RecordStore.openRecordStore(this.storeName, true);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			// The score is stored as decimal text through writeUTF, so loadScores reads it back
			// with readUTF and parses it.
			String str = score + "";
			dos.writeUTF(str);
			dos.flush();
			byte[] rs = baos.toByteArray();
			// Every call adds a new record, so equal scores are kept as separate entries.
			store.addRecord(rs, 0, rs.length);
			baos.reset();
			baos.close();
			dos.close();
			store.closeRecordStore();
		} catch (Exception e) {
			System.out.println("Exception in saving record into RMS.");
		}

	}

	public final void loadScores() {

		try {
			// Assigned to the field before getRecordCount runs, because that method counts through
			// this.store.
			this.store = RecordStore.openRecordStore(this.storeName, true);

			RecordEnumeration re = store.enumerateRecords(null, null, true);

			int size = getRecordCount();

			scores = null;
			ids = null;

			ids = new int[size];

			scores = new int[size];

			int count = 0;

			while (re.hasNextElement()) {

				int id = re.nextRecordId();

				byte[] b = store.getRecord(id);

				ByteArrayInputStream bais = new ByteArrayInputStream(b);
				DataInputStream dis = new DataInputStream(bais);

				ids[count] = id;

				// A record whose text is not a number throws here, and the catch below leaves the
				// arrays part-filled and unsorted.
				scores[count] = Integer.parseInt(dis.readUTF());

				count++;
			}

			re.destroy();
			store.closeRecordStore();

			// The sort moves each id with its score, so scores[k] still matches ids[k].
			sortScores();

		} catch (Exception ex) {
			System.out
					.println("Exception in reading record into RMS.".concat(""
							+ ex));
		}

	}
	/**
	 * Needs scores and ids filled and of equal length; equal scores are never swapped. Example: 3,
	 * 7, 5 becomes 7, 3, 5 when i is 0, then 7, 5, 3 when i is 1.
	 */
	public static void sortScores() {
	    for (int i = 0; i < scores.length; i++) {
	        // Compare against every later element
	        for (int j = i + 1; j < scores.length; j++) {
	            // Sort in descending order
	            if (scores[j] > scores[i]) {
	                int temp = scores[j];
	                scores[j] = scores[i];
	                scores[i] = temp;
	                temp = ids[j];
	                ids[j] = ids[i];
	                ids[i] = temp;
	            }
	        }
	    }
	}

	
	
	/**
	 * This counts the records of the store that the caller has opened, and returns 0 when it is
	 * not open.
	 */
	public final int getRecordCount() {

		int count = 0;

		try {
			count = store.getNumRecords();
		} catch (Exception e) {

		}

		return count;
	}
}
