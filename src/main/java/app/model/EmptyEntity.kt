/*
 * Declares a Room entity class that has no fields or columns.
 */
package app.model

import androidx.room.Entity

@Entity
class EmptyEntity
