/*
 * Holds the text of a GraphQL mutation named ADD_CARD and hands it out as a plain string. The
 * single accessor returns a raw string literal whose escaped dollar signs become GraphQL variable
 * markers, then strips the shared indentation. The text declares six variables, passes each into
 * the addCard field under the same name, and selects the checkout state the server should send
 * back after a card is added. Nothing is sent from here; callers supply the variable values and
 * the transport.
 */
package com.paypal.pyplcheckout.services.queries

/**
 * It has no fields, so the query text depends only on the literal in get and never changes at
 * runtime.
 */
object AddCardQuery {

    /**
     * The literal is evaluated and trimIndent runs on every call, so each call builds the string
     * anew. trimIndent also drops the blank first and last lines, so the text starts at mutation.
     * No variable values are included. Token, card and user are marked non-null by a trailing
     * exclamation mark and must be supplied with the request. CardType, address and
     * paypalRequestId may be omitted or null.
     */
    fun get(): String {
        // In a Kotlin raw string a bare dollar sign would start a template, so each variable is
        // written as a template that yields a literal dollar. The selection set decides what the
        // server returns: shipping addresses with their default and selected flags, checkout
        // flags, and payment contingencies. These contingencies are 3-D Secure, CVV confirmation,
        // SEPA mandate acceptance, bank-account consent, real-time balance and strong customer
        // authentication. The server also returns the merchant, cart amounts and credit offers. A
        // field left out here cannot appear in the response. A field the server schema lacks makes
        // the request fail validation.
        return """
            mutation ADD_CARD(
              ${'$'}token: String!
              ${'$'}cardType: FundingOptionType
              ${'$'}card: AddCardInput!
              ${'$'}user: AddCardUserInput!
              ${'$'}address: AddCardBillingAddressInput
              ${'$'}paypalRequestId: String
            ) {
              addCard(
                token: ${'$'}token
                cardType: ${'$'}cardType
                card: ${'$'}card
                user: ${'$'}user
                address: ${'$'}address
                paypalRequestId: ${'$'}paypalRequestId
              ) {
                shippingAddresses {
                  addressId
                  name {
                    fullName
                  }
                  line1
                  line2
                  city
                  state
                  country
                  postalCode
                  fullAddress
                  isDefault
                  isPrimary
                  isDisabled
                  isSelected
                }
                flags {
                  allowChangePaymentMethod
                  hideCartDetails
                  isSignupEligible
                  showPPCreditOffer
                  isChangeShippingAddressAllowed
                  hideShipping
                  isBillingAgreement
                }
                paymentContingencies {
                  threeDomainSecure {
                    status
                    encryptedId
                    redirectUrl {
                      href
                    }
                    method
                    parameter
                    experience
                  }
                  threeDSContingencyData {
                    name
                    causeName
                    resolution {
                      type
                      resolutionName
                      paymentCard {
                        id
                        type
                        number
                        encryptedNumber
                        bankIdentificationNumber
                        billingAddress {
                          country
                          fullAddress
                        }
                        expireYear
                        expireMonth
                        currencyCode
                        cardProductClass
                        partialFpan
                      }
                      contingencyContext {
                        source
                        reason
                        referenceId
                        deviceDataCollectionUrl {
                          href
                        }
                        jwtSpecification {
                          jwtIssuer
                          jwtOrgUnitId
                          type
                          jwtDuration
                        }
                      }
                    }
                  }
                  confirmCreditCardCvvData {
                    encryptedId
                    lastFourDigits
                    type
                  }
                  sepaMandateAcceptanceNeeded {
                    id
                    nickname
                    type
                    routingNumber
                    accountNumber
                    accountNumberShort
                    bankIdentifierCode
                    currencyCode
                    beneficiaries {
                      fullName
                    }
                    billingAddress {
                      country
                      fullAddress
                    }
                    issuer {
                      name
                      city
                      country
                      branchLocation
                    }
                    creditor {
                      id
                      name
                      address {
                        country
                        fullAddress
                      }
                    }
                  }
                  needConsentForBankAccountInfoRetrieval {
                    encryptedId
                  }
                  needRealTimeBalanceForBankAccount {
                    encryptedId
                  }
                  strongCustomerAuthenticationRequired {
                    contextId
                  }
                }
                merchant {
                  merchantId
                  name
                }
                cart {
                  cartId
                  intent
                  items {
                    description
                    name
                    unitPrice {
                      currencyFormatSymbolISOCurrency
                    }
                    quantity
                    total {
                      currencyFormatSymbolISOCurrency
                      currencyValue
                    }
                    details
                  }
                  amounts {
                    handlingFee {
                      currencyFormatSymbolISOCurrency
                    }
                    insurance {
                      currencyFormatSymbolISOCurrency
                    }
                    shippingAndHandling {
                      currencyFormatSymbolISOCurrency
                    }
                    subtotal {
                      currencyFormatSymbolISOCurrency
                    }
                    tax {
                      currencyFormatSymbolISOCurrency
                    }
                    total {
                      currencyCode
                      currencyFormat
                      currencyFormatSymbolISOCurrency
                      currencyValue
                    }
                  }
                  cancelUrl {
                    href
                  }
                  returnUrl {
                    href
                  }
                  total {
                    currencyCode
                    currencyFormat
                    currencyFormatSymbolISOCurrency
                    currencyValue
                  }
                }
                creditPPCOffers {
                  referenceId
                  content
                  trackingDetails {
                    clickUrl {
                      href
                    }
                    dismissUrl {
                      href
                    }
                  }
                }
              }
            }
        """.trimIndent()
    }
}
