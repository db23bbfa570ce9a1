package test.file;

/**
 * Declares no members, so it carries no state or behaviour.
 */
class ProductInfoFile$1 {

}
