package cell.structure

/**
 * cell集合
 */
interface CellGroup : CellNode
