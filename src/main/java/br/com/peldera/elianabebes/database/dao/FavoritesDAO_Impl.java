/*
 * Maps the Favorites table, where each row pairs a parent_id with a child_id, onto the DAO
 * interface over a RoomDatabase. The constructor builds three statement adapters, for insert,
 * delete and update. Each write method runs its adapter inside its own transaction, which is
 * marked successful only after the adapter returns, so an exception ends it without committing.
 * Two reads fetch the favorite of a parent. One wraps the query in an RxJava Single that fails
 * when no row exists; the other runs on the calling thread and returns null instead.
 */
package br.com.peldera.elianabebes.database.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.peldera.elianabebes.model.Favorites;

import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class FavoritesDAO_Impl implements FavoritesDAO {
  /**
   * Every adapter and query below goes through this one database.
   */
  private final RoomDatabase db;

  private final EntityInsertionAdapter<Favorites> __insertionAdapterOfFavorites;

  private final EntityDeletionOrUpdateAdapter<Favorites> __deletionAdapterOfFavorites;

  private final EntityDeletionOrUpdateAdapter<Favorites> __updateAdapterOfFavorites;

  public FavoritesDAO_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfFavorites = new EntityInsertionAdapter<Favorites>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites the parent's existing favorites row.
        return "INSERT OR REPLACE INTO `Favorites` (`parent_id`,`child_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favorites value) {
        // Bind indexes are 1-based and follow the column order of the INSERT text.
        stmt.bindLong(1, value.getParentId());
        stmt.bindLong(2, value.getChildId());
      }
    };
    this.__deletionAdapterOfFavorites = new EntityDeletionOrUpdateAdapter<Favorites>(__db) {
      @Override
      public String createQuery() {
        // Matches on parent_id alone, so the child_id of the passed object plays no part in which
        // rows are removed.
        return "DELETE FROM `Favorites` WHERE `parent_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favorites value) {
        stmt.bindLong(1, value.getParentId());
      }
    };
    this.__updateAdapterOfFavorites = new EntityDeletionOrUpdateAdapter<Favorites>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Favorites` SET `parent_id` = ?,`child_id` = ? WHERE `parent_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favorites value) {
        // parent_id is bound both as the new value and as the WHERE key, so only child_id changes.
        // For example, parent 5 with child 12 sets child_id to 12 on the rows whose parent_id is
        // 5.
        stmt.bindLong(1, value.getParentId());
        stmt.bindLong(2, value.getChildId());
        stmt.bindLong(3, value.getParentId());
      }
    };
  }

  @Override
  public long insert(Favorites favorite) {
    // Throws if a suspending transaction is active, before this method opens its own.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Returns the rowid of the stored row. Under OR REPLACE a clashing row is removed first and
      // the new row gets its own rowid.
      long _result = __insertionAdapterOfFavorites.insertAndReturnId(favorite);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on success and failure alike; if setTransactionSuccessful was not reached, ending the
      // transaction rolls the insert back.
      db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(Favorites... favorites) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // All items are inserted in one transaction, so one failure leaves none of them stored.
      List<Long> _result = __insertionAdapterOfFavorites.insertAndReturnIdsList(favorites);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int delete(Favorites favorite) {
    int _total = 0;
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handle reports how many rows the DELETE removed, which is 0 when no row has this
      // parent_id.
      _total += __deletionAdapterOfFavorites.handle(favorite);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int update(Favorites favorite) {
    int _total = 0;
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Under UPDATE OR ABORT a constraint violation throws, which skips setTransactionSuccessful
      // and rolls the change back.
      _total += __updateAdapterOfFavorites.handle(favorite);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public Single<Favorites> getFavoriteChildByParent(long parentId) {
    final String _sql = "SELECT * FROM Favorites WHERE parent_id=?";
    // The statement comes from a shared pool and has to be released after use.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentId);
    return RxRoom.createSingle(new Callable<Favorites>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Favorites call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
          final Favorites _result;
          // Only the first row is read; any further rows with the same parent_id are ignored.
          if(_cursor.moveToFirst()) {
            final long _tmpParentId;
            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
            final long _tmpChildId;
            _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
            _result = new Favorites(_tmpParentId,_tmpChildId);
          } else {
            _result = null;
          }
          // An empty result becomes an EmptyResultSetException, which the Single delivers to the
          // subscriber as an error instead of a null value.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Favorites getFavoriteChildByParentSync(long parentId) {
    final String _sql = "SELECT * FROM Favorites WHERE parent_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentId);
    // Runs the query on the calling thread, unlike the Single variant above.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
      final Favorites _result;
      if(_cursor.moveToFirst()) {
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        final long _tmpChildId;
        _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
        _result = new Favorites(_tmpParentId,_tmpChildId);
      } else {
        _result = null;
      }
      // Null here means no favorite is stored for the parent, so callers have to check for it.
      return _result;
    } finally {
      _cursor.close();
      // Released right after the one query, since nothing reuses it.
      _statement.release();
    }
  }
}
