package com.quarenia.common.network.model

/**
 * Which user list is shown; [titleType] is its title.
 */
enum class FriendTitleType(val titleType: String) {
    Empty(""),
    MyFans("Followers"),
    MyFollow("Following"),
    TaFans("Fans"),
    TaFollow("Follow"),
    TaAuthorHomePage("Home page"),
    SearchUser("Users")
}
