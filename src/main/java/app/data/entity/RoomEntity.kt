package app.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 本地数据库的记录
 */
@Entity
class RoomEntity(@PrimaryKey var id: Long = 0)
