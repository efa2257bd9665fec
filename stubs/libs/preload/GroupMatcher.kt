// Stand-in for the stories SDK's predicate that finds a group by id.
package preload

import model.GroupItem

class GroupMatcher(private val group: GroupItem) : (GroupItem) -> Boolean {
    override fun invoke(item: GroupItem) = item.id == group.id
}
