/*
 * Stores and reads Awakening rows in the Awakenings table through a Room database. Each write
 * method opens its own transaction, runs one prepared adapter or shared statement, marks the
 * transaction successful and ends it in finally, so an exception rolls the write back. Calendar
 * fields pass through the Converters instance in both directions: they become a nullable Long
 * before binding and are rebuilt from a nullable Long after reading. The two read methods bind the
 * sleep id when called but run the query only when the returned Single is subscribed.
 */
package br.com.peldera.elianabebes.database.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.peldera.elianabebes.database.Converters;
import br.com.peldera.elianabebes.model.Awakening;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class AwakeningDAO_Impl implements AwakeningDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Awakening> __insertionAdapterOfAwakening;

  private final EntityDeletionOrUpdateAdapter<Awakening> __deletionAdapterOfAwakening;

  private final EntityDeletionOrUpdateAdapter<Awakening> __updateAdapterOfAwakening;

  /**
   * Reusable DELETE statement shared across calls; deleteAll must release it after use so the next
   * caller can acquire it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Supplies the Calendar-to-Long mapping used by the insert and update binders and by both query
   * readers.
   */
  private final Converters converters = new Converters();

  public AwakeningDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAwakening = new EntityInsertionAdapter<Awakening>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new Awakening with id 0 gets its key from SQLite
        // instead of storing 0. REPLACE overwrites the row whose id already exists.
        return "INSERT OR REPLACE INTO `Awakenings` (`id`,`sleep_id`,`start_datetime`,`end_datetime`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Awakening value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSleepId());
        // Indexes follow the column order of the INSERT. A null timestamp is bound as SQL NULL
        // rather than passed to bindLong, so a missing start or end is stored as NULL.
        final Long _tmp;
        _tmp = converters.calendarToTimestamp(value.getStart());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = converters.calendarToTimestamp(value.getEnd());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfAwakening = new EntityDeletionOrUpdateAdapter<Awakening>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Awakenings` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Awakening value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfAwakening = new EntityDeletionOrUpdateAdapter<Awakening>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw. setTransactionSuccessful in update is then
        // never reached, so the change is rolled back.
        return "UPDATE OR ABORT `Awakenings` SET `id` = ?,`sleep_id` = ?,`start_datetime` = ?,`end_datetime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Awakening value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSleepId());
        final Long _tmp;
        _tmp = converters.calendarToTimestamp(value.getStart());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = converters.calendarToTimestamp(value.getEnd());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        // The fifth argument is the WHERE key. Index 1 gets the same id, so an update rewrites the
        // other columns but never moves a row to a new id.
        stmt.bindLong(5, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM awakenings";
        return _query;
      }
    };
  }

  /**
   * Returns the row id SQLite reports for the insert. If an awakening with id 7 already exists,
   * REPLACE overwrites that row and the result is 7.
   */
  @Override
  public long insert(Awakening awakening) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfAwakening.insertAndReturnId(awakening);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All values are written in one transaction, so one failing insert drops the whole batch. The
   * ids come back in argument order, one per value.
   */
  @Override
  public List<Long> insert(Awakening... awakening) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfAwakening.insertAndReturnIdsList(awakening);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Only the id is matched. The result is 1 if a row has that id and 0 if none does; a missing row
   * raises no error.
   */
  @Override
  public int delete(Awakening awakening) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfAwakening.handle(awakening);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed. This is 0 when no row has the value's id.
   */
  @Override
  public int update(Awakening awakening) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfAwakening.handle(awakening);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned even if the delete throws. The deleted-row count is
    // discarded here.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Single<List<Awakening>> getAwakeningsFromSleep(long id) {
    // Newest start comes first, and SQLite puts NULL start times last under DESC. For awakenings
    // starting at 10:00 and 11:30, the list is [11:30, 10:00].
    final String _sql = "SELECT * FROM awakenings WHERE sleep_id=? ORDER BY start_datetime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createSingle(new Callable<List<Awakening>>() {
      @Override
      public List<Awakening> call() throws Exception {
        // Runs on every subscription, so resubscribing to the same Single queries again and sees
        // the current rows.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSleepId = CursorUtil.getColumnIndexOrThrow(_cursor, "sleep_id");
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start_datetime");
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end_datetime");
          // The list is presized from the row count. A sleep with no awakenings yields an empty
          // list, not an error.
          final List<Awakening> _result = new ArrayList<Awakening>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Awakening _item;
            _item = new Awakening();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpSleepId;
            _tmpSleepId = _cursor.getLong(_cursorIndexOfSleepId);
            _item.setSleepId(_tmpSleepId);
            final Long _tmpStart;
            // The isNull check keeps SQL NULL as a null Long instead of the 0 that getLong would
            // give, so fromTimestamp receives null for a missing time.
            if (_cursor.isNull(_cursorIndexOfStart)) {
              _tmpStart = null;
            } else {
              _tmpStart = _cursor.getLong(_cursorIndexOfStart);
            }
            final Calendar _tmpAux1;
            _tmpAux1 = converters.fromTimestamp(_tmpStart);
            _item.setStart(_tmpAux1);
            final Long _tmpEnd;
            if (_cursor.isNull(_cursorIndexOfEnd)) {
              _tmpEnd = null;
            } else {
              _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
            }
            final Calendar _tmpAux2;
            _tmpAux2 = converters.fromTimestamp(_tmpEnd);
            _item.setEnd(_tmpAux2);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query is returned to Room's pool only when this callable is finalized, so it
      // stays held for as long as the Single is reachable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<Awakening> getLatestAwakeningFromSleep(long id) {
    // Uses the same order as getAwakeningsFromSleep, limited to one row, so the result equals the
    // first item of that list.
    final String _sql = "SELECT * FROM awakenings WHERE sleep_id=? ORDER BY start_datetime DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createSingle(new Callable<Awakening>() {
      @Override
      public Awakening call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSleepId = CursorUtil.getColumnIndexOrThrow(_cursor, "sleep_id");
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start_datetime");
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end_datetime");
          Awakening _result = null;
          if(_cursor.moveToFirst()) {
            _result = new Awakening();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final long _tmpSleepId;
            _tmpSleepId = _cursor.getLong(_cursorIndexOfSleepId);
            _result.setSleepId(_tmpSleepId);
            final Long _tmpStart;
            if (_cursor.isNull(_cursorIndexOfStart)) {
              _tmpStart = null;
            } else {
              _tmpStart = _cursor.getLong(_cursorIndexOfStart);
            }
            final Calendar _tmpAux1;
            _tmpAux1 = converters.fromTimestamp(_tmpStart);
            _result.setStart(_tmpAux1);
            final Long _tmpEnd;
            if (_cursor.isNull(_cursorIndexOfEnd)) {
              _tmpEnd = null;
            } else {
              _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
            }
            final Calendar _tmpAux2;
            _tmpAux2 = converters.fromTimestamp(_tmpEnd);
            _result.setEnd(_tmpAux2);
          }
          // When no row matches, the Single fails with EmptyResultSetException instead of emitting
          // null, so subscribers must handle that error.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
