/*
 * Shared mutable settings for the whole process; HomeTaskObserver sets the last two from the
 * config reply.
 */
package app.studytime

object StudyTimeConfig {
    var sessionId: String = ""
    var isNewUser: Boolean = false
    /** 更多学习时间文本（如 "学习时长+30分钟"） */
    var moreLearnTime: String = "学习时长+30分钟"
    /** 头像列表JSON（AvatarListItem 序列化） */
    var avatarJson: String = ""
}
