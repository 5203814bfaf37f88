/*
 * Stores and reads the link rows that tie a feeding to an ingredient, each row holding one
 * feedingId and ingredientId pair, over a RoomDatabase. The constructor prepares insert, delete
 * and update adapters. Delete and update find a row by the full pair. Each write method wraps its
 * adapter in a transaction that is committed only after the adapter returns. The one read joins
 * the link table with Ingredients to list the ingredients of a feeding, and wraps that query in an
 * RxJava Single.
 */
package br.com.peldera.elianabebes.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.peldera.elianabebes.model.FeedingHasIngredients;
import br.com.peldera.elianabebes.model.Ingredients;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class FeedingHasIngredientsDAO_Impl implements FeedingHasIngredientsDAO {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<FeedingHasIngredients> __insertionAdapterOfFeedingHasIngredients;

  private final EntityDeletionOrUpdateAdapter<FeedingHasIngredients> __deletionAdapterOfFeedingHasIngredients;

  private final EntityDeletionOrUpdateAdapter<FeedingHasIngredients> __updateAdapterOfFeedingHasIngredients;

  public FeedingHasIngredientsDAO_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfFeedingHasIngredients = new EntityInsertionAdapter<FeedingHasIngredients>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `FeedingHasIngredients` (`feedingId`,`ingredientId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedingHasIngredients value) {
        stmt.bindLong(1, value.getFeedingId());
        stmt.bindLong(2, value.getIngredientId());
      }
    };
    this.__deletionAdapterOfFeedingHasIngredients = new EntityDeletionOrUpdateAdapter<FeedingHasIngredients>(__db) {
      @Override
      public String createQuery() {
        // Both columns must match, so deleting one link leaves the feeding's other ingredients and
        // the ingredient's other feedings in place.
        return "DELETE FROM `FeedingHasIngredients` WHERE `feedingId` = ? AND `ingredientId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedingHasIngredients value) {
        stmt.bindLong(1, value.getFeedingId());
        stmt.bindLong(2, value.getIngredientId());
      }
    };
    this.__updateAdapterOfFeedingHasIngredients = new EntityDeletionOrUpdateAdapter<FeedingHasIngredients>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `FeedingHasIngredients` SET `feedingId` = ?,`ingredientId` = ? WHERE `feedingId` = ? AND `ingredientId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedingHasIngredients value) {
        stmt.bindLong(1, value.getFeedingId());
        stmt.bindLong(2, value.getIngredientId());
        // The WHERE values repeat the SET values, so a matching row keeps the same contents and
        // the call returns the number of rows that matched the pair.
        stmt.bindLong(3, value.getFeedingId());
        stmt.bindLong(4, value.getIngredientId());
      }
    };
  }

  @Override
  public long insert(FeedingHasIngredients ingredients) {
    // Throws if a suspending transaction is active, before this method opens its own.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Returns the rowid of the new row. A duplicate pair replaces the stored one.
      long _result = __insertionAdapterOfFeedingHasIngredients.insertAndReturnId(ingredients);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      // If setTransactionSuccessful was not reached, ending the transaction here rolls the insert
      // back.
      db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(FeedingHasIngredients... ingredients) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Ids come back in argument order. A failure on any pair rolls back the whole batch.
      List<Long> _result = __insertionAdapterOfFeedingHasIngredients.insertAndReturnIdsList(ingredients);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int delete(FeedingHasIngredients ingredients) {
    int _total = 0;
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Returns the number of removed rows, which is 0 when the pair is not stored.
      _total += __deletionAdapterOfFeedingHasIngredients.handle(ingredients);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int update(FeedingHasIngredients ingredients) {
    int _total = 0;
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Under UPDATE OR ABORT a constraint violation throws and skips the success mark, so nothing
      // is committed.
      _total += __updateAdapterOfFeedingHasIngredients.handle(ingredients);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public Single<List<Ingredients>> getSolidFeedingIngredients(long feedingId) {
    // The inner join keeps only ingredients that have a link row for this feeding; a link whose
    // ingredientId matches no Ingredients.id yields nothing.
    final String _sql = "SELECT * FROM Ingredients INNER JOIN FeedingHasIngredients ON Ingredients.id=FeedingHasIngredients.ingredientId WHERE FeedingHasIngredients.feedingId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, feedingId);
    return RxRoom.createSingle(new Callable<List<Ingredients>>() {
      @Override
      protected void finalize() {
        // Kept until the callable is collected, because each subscription to the Single runs call
        // again with the same bound statement.
        _statement.release();
      }

      @Override
      public List<Ingredients> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Throws if the joined result lacks the column. Only the Ingredients columns id and name
          // are read; the link columns are ignored.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // Sized to the row count; a feeding with no ingredients yields an empty list, not an
          // error.
          final List<Ingredients> _result = new ArrayList<Ingredients>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Ingredients _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            // One Ingredients object is built per joined row, so an ingredient appears once for
            // each link row that points at it.
            _item = new Ingredients(_tmpId,_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor whether mapping succeeded or threw; the statement stays available
          // for later subscriptions.
          _cursor.close();
        }
      }
    });
  }
}
