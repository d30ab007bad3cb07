package app.crud

/** What an edit row does when it is saved: nothing, add a new item or edit an existing one. */
enum class CRUD { Nothing, Add, Edit }
