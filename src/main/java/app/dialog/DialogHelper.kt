/*
 * A class with no members, holding neither state nor behaviour.
 */
package app.dialog

class DialogHelper
