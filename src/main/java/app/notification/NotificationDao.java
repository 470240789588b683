/*
 * Declares the Room queries over the NOTIFICATION_BEAN table: writes take one or more
 * NotificationBean rows, and reads filter by the IS_MARK_READ flag, the USER_ACCOUNT value, or
 * both. Each read exists twice, once returning a plain list and once as LiveData, which Room
 * queries again and emits again whenever the table changes.
 */
package app.notification;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.galbelix.catcheye.generator.NotificationBean;

import java.util.List;

@Dao
public interface NotificationDao {

    /**
     * Dao方法被调用时，只需要写一条SQL语句的方法定义就可以了，
     * Room会自动帮助我们执行这次方法调用的SQL语句，以及完成查询后的操作。
     * 如果我们编写的SQL语句有问题，Room会在编译器自动给出提示
     */

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(NotificationBean... users);

    /**
     * Rows are matched by primary key, so a bean with no matching row changes nothing.
     */
    @Update
    void update(NotificationBean... users);

    @Delete
    void delete(NotificationBean... users);

    /**
     * isRead is compared exactly as given, so either flag value works; with no ORDER BY the row
     * order is not defined.
     */
    @Query("SELECT * FROM NOTIFICATION_BEAN WHERE IS_MARK_READ = (:isRead) and USER_ACCOUNT = (:uid)")
    List<NotificationBean> getUnreadByAccount(int isRead, String uid);

    @Query("SELECT * FROM NOTIFICATION_BEAN WHERE IS_MARK_READ = (:isRead) and USER_ACCOUNT = (:uid)")
    LiveData<List<NotificationBean>> observeUnreadByAccount(int isRead, String uid);

    @Query("SELECT * FROM NOTIFICATION_BEAN WHERE IS_MARK_READ = (:isRead)")
    List<NotificationBean> getByReadState(int isRead);

    @Query("SELECT * FROM NOTIFICATION_BEAN WHERE IS_MARK_READ = (:isRead)")
    LiveData<List<NotificationBean>> observeByReadState(int isRead);

    @Query("SELECT * FROM NOTIFICATION_BEAN WHERE USER_ACCOUNT = (:uid) ORDER BY TIME DESC")
    List<NotificationBean> getByAccount(String uid);

    @Query("SELECT * FROM NOTIFICATION_BEAN WHERE USER_ACCOUNT = (:uid) ORDER BY TIME DESC")
    LiveData<List<NotificationBean>> observeByAccount(String uid);

    @Delete
    void deleteAll(List<NotificationBean> notifications);

}
