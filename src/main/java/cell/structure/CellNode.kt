package cell.structure

/**
 * Common root of the cell structure types (groups, wrappers and their items).
 */
interface CellNode
