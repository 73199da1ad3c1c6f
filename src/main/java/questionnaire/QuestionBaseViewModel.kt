/*
 * Shared PageCursor base for the question detail row models.
 */
package questionnaire

import app.paging.PageCursor

open class QuestionBaseViewModel : PageCursor()
