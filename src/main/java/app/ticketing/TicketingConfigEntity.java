/*
 * Room table row that holds one sync timestamp, which is also its primary key.
 */
package app.ticketing;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

@Entity(tableName = "TicketingConfig")
public class TicketingConfigEntity {

    @PrimaryKey
    @NonNull
    public Date lastSyncTime;

}
