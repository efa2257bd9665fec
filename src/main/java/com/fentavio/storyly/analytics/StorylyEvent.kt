/*
 * Lists analytics event kinds for story groups and single stories, in blocks for opening,
 * navigating and closing groups, viewing, playback control, interactive elements, and comments,
 * seeking and likes. @Keep stops shrinkers from removing or renaming the constants. Reordering
 * them changes each ordinal.
 */
package com.fentavio.storyly.analytics

import androidx.annotation.Keep

@Keep
enum class StorylyEvent {
  StoryGroupOpened,
  StoryGroupUserOpened,
  StoryGroupDeepLinkOpened,
  StoryGroupProgrammaticallyOpened,

  StoryGroupCompleted,
  StoryGroupPreviousSwiped,
  StoryGroupNextSwiped,
  StoryGroupClosed,

  StoryImpression,
  StoryViewed,
  StoryCompleted,

  StoryPreviousClicked,
  StoryNextClicked,

  StoryPaused,
  StoryResumed,
  StoryShared,

  StoryCTAClicked,
  StoryEmojiClicked,
  StoryPollAnswered,
  StoryQuizAnswered,
  StoryImageQuizAnswered,
  StoryCountdownReminderAdded,
  StoryCountdownReminderRemoved,
  StoryRated,
  StoryInteractiveImpression,
  StoryProductTagExpanded,
  StoryProductTagClicked,
  StoryProductCardClicked,
  StoryPromoCodeCopied,

  StoryCommentSent,
  StoryCommentInputOpened,
  StoryCommentInputClosed,
  StoryIVodSeeked,
  StoryIVodReplayed,
  StoryLiked,
  StoryUnliked
}
