/*
 * Body posted by getFeedResult: the feedback text and a contact for the sender.
 */
package com.tj.scan.e.bean

data class YDSupFeedbackBean(val content: String?, val contact: String?)
