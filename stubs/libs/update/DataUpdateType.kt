// Stand-in for the stories SDK's kinds of configuration change that make its view reload.
package update

enum class DataUpdateType { StorylyData, UserDataUpdate, MomentsIDsData }
